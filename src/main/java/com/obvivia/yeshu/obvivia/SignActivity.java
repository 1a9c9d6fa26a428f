/*
 * Signs a user in with a phone number and an SMS code through Firebase Auth, then saves the
 * profile and opens DashBoardActivity. The send button checks the name and number, starts a
 * 30-second countdown that hides the button, builds the callbacks in startFire, and asks Firebase
 * to verify the number. onCodeSent stores the verification id and enables the sign button, whose
 * click turns the typed code into a credential for SignWithPhone. On success the user is saved to
 * shared preferences and to the database under users/<uid>, and the location passed in is
 * forwarded.
 */
package com.obvivia.yeshu.obvivia;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.obvivia.yeshu.obvivia.Ui.ChangeLangActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SignActivity extends AppCompatActivity {
    EditText no, uname;
    Button sign;
    TextView sub;
    EditText otps;
    TextView rules;
    FirebaseAuth auth;
    AppCompatTextView mTextField;
    String otptext = "";
    String loc, username, pno;
    Double lat, lan;
    /**
     * startFire builds a new set of callbacks on each send, before verifyPhoneNumber receives it.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mcallback;
    static boolean userstatus;
    private ProgressBar progressBar;
    /**
     * This is the verification id from onCodeSent. The sign button stays disabled until it is set.
     */
    private String verifyCode;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChangeLangActivity changeLangActivity = new ChangeLangActivity();
        changeLangActivity.loadLocale(this);
        setContentView(R.layout.activity_sign);
        setTitle("Login Screen");

        //location
        loc = getIntent().getStringExtra("Location");
        // Missing extras default to 0.0, which is then saved and uploaded as "0.0".
        lat = getIntent().getDoubleExtra("lat", 0.0);
        lan = getIntent().getDoubleExtra("lang", 0.0);

        rules = findViewById(R.id.rules);
        SpannableString ss = new SpannableString("By Cliking Login, you agree to our \n Terms and Conditions and Privacy Policy");

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.material_lightGreen_700));

        // Index 37 up to 57 covers "Terms and Conditions", after "our ", the newline and a space.
        // Index 62 up to 76, the end of the text, covers "Privacy Policy". Changing the text means
        // recounting both ranges.
        ss.setSpan(foregroundColorSpan, 37, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.material_lightGreen_700)), 62, 76, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rules.setText(ss);
        sub = findViewById(R.id.sub);
        no = findViewById(R.id.ed_userphnum);
        uname = findViewById(R.id.ed_username);
        otps = findViewById(R.id.otps);
        sign = findViewById(R.id.sign);
        progressBar = findViewById(R.id.progressBar);
        mTextField = findViewById(R.id.mTextField);
        // Kept disabled until onCodeSent, so no code can be submitted before a verification id
        // exists.
        sign.setEnabled(false);
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uname.getText().toString().equals("")) {
                    uname.setError("Enter Username");
                } else if (no.getText().toString().equals("")) {
                    no.setError("Enter Mobile Number");
                } else {
                    // The send button is hidden during the countdown so a second request can't be
                    // made; onFinish shows it again.
                    sub.setEnabled(false);
                    sub.setClickable(false);
                    sub.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    mTextField.setVisibility(View.VISIBLE);
                    // The countdown lasts 30000 ms with a tick every 1000 ms. Each tick shows
                    // whole seconds left; for example, 12400 ms left shows 12.
                    countDownTimer = new CountDownTimer(30000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            mTextField.setText(String.valueOf(millisUntilFinished / 1000));
                        }

                        public void onFinish() {
                            mTextField.setVisibility(View.GONE);
                            sub.setEnabled(true);
                            sub.setClickable(true);
                            sub.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }.start();
                    // This must run before verifyPhoneNumber. It creates auth and mcallback, which
                    // would otherwise still be null on the first send and in SignWithPhone.
                    startFire();
                    // The number the code is sent to is the one saved at sign-in.
                    pno = no.getText().toString();
                    try {
                        // The +91 country code is added in front, so the field takes the number
                        // without it. The 60-second value is how long Firebase waits for automatic
                        // code retrieval, and passing the activity ties the callbacks to its
                        // lifecycle.
                        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                                "+91" + pno,
                                60,
                                TimeUnit.SECONDS,
                                SignActivity.this,
                                mcallback);
                    } catch (IllegalArgumentException e) {
                        System.out.println("Wrong otp");
                    }
                }
            }
        });

        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code field is ignored and no message is shown.
                if (!otps.getText().toString().equals("")) {
                    PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verifyCode, otps.getText().toString());
                    SignWithPhone(credential);
                }
            }
        });
        rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SignActivity.this, TermsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The username is read from its field when sign-in completes; the phone is the number the code
     * was requested for.
     */
    private void SignWithPhone(PhoneAuthCredential credential) {
        auth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    Toast.makeText(SignActivity.this, "Correct OTP", Toast.LENGTH_SHORT).show();
                    // UserData.username is static, so other screens can read the name from it
                    // while the process lives.
                    UserData.username = uname.getText().toString();
                    username = uname.getText().toString();
                    //storing data in shared pref
                    Preference preference = new Preference(SignActivity.this);
                    // The coordinates are saved as text built by string concatenation.
                    preference.saveDetails(username,pno, lat+"",lan+"");

                    DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
                    Map<String, Object> map = new HashMap<>();
                    // requireNonNull throws if no user is signed in after a successful task,
                    // before anything is written to the database.
                    map.put("id", Objects.requireNonNull(auth.getCurrentUser()).getUid());
                    map.put("username", username);
                    map.put("mobilenumber", pno);
                    map.put("latitude", String.valueOf(lat));
                    map.put("longitude", String.valueOf(lan));
                    // setValue replaces the whole node at users/<uid>, so any field not in this
                    // map is removed on each sign-in.
                    reference.child("users").child(auth.getCurrentUser().getUid()).setValue(map);
                    Intent intent = new Intent(SignActivity.this, DashBoardActivity.class);
                    intent.putExtra("Location", loc);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lang", lan);

                    startActivity(intent);
                    // Finishing here removes the login screen, so pressing back on the dashboard
                    // does not return to it.
                    finish();
                } else {
                    Toast.makeText(SignActivity.this, "Incorrect OTP", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    public void startFire() {

        auth = FirebaseAuth.getInstance();
        mcallback = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(@NonNull PhoneAuthCredential phoneAuthCredential) {
                Toast.makeText(SignActivity.this, R.string.login_success, Toast.LENGTH_SHORT).show();
                // This runs on automatic retrieval or instant verification. The code is put in the
                // field and sign-in goes ahead without the sign button being pressed.
                otps.setText(phoneAuthCredential.getSmsCode());
                SignWithPhone(phoneAuthCredential);
            }

            @Override
            public void onVerificationFailed(@NonNull FirebaseException e) {
                Toast.makeText(SignActivity.this, "Exeception :" + e.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                super.onCodeSent(verificationId, forceResendingToken);
                // Stored for the sign button's getCredential call. A later send replaces it with
                // the new id.
                verifyCode = verificationId;
                Toast.makeText(SignActivity.this, R.string.sent_otp, Toast.LENGTH_SHORT).show();
                sign.setEnabled(true);
                sign.setBackgroundResource(R.drawable.bgclr_platinum);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its ticks from updating views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
