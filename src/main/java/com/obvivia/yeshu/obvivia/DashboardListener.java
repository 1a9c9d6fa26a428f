package com.obvivia.yeshu.obvivia;

/**
 * Receives the position of the dashboard tile that was tapped.
 */
public interface DashboardListener {
    void onDashboardItemClick(int position);
}
