package com.obvivia.yeshu.obvivia.PD;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the first pesticides answer:
 * {"data": {"crops": {"1": {"name": .., "image": ..}, .., "8": {..}}}}.
 * The eight crops are fixed keys, not a list, so each has its own field and class; RecyclerAdapter
 * tells the rows apart by those classes.
 */
public class PesticidesDAO {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Crops crops;

        public Crops getCrops() {
            return crops;
        }
    }

    public static class Crops {
        @SerializedName("1")
        private _1 _1;
        @SerializedName("2")
        private _2 _2;
        @SerializedName("3")
        private _3 _3;
        @SerializedName("4")
        private _4 _4;
        @SerializedName("5")
        private _5 _5;
        @SerializedName("6")
        private _6 _6;
        @SerializedName("7")
        private _7 _7;
        @SerializedName("8")
        private _8 _8;

        public _1 get1() {
            return _1;
        }

        public _2 get2() {
            return _2;
        }

        public _3 get3() {
            return _3;
        }

        public _4 get4() {
            return _4;
        }

        public _5 get5() {
            return _5;
        }

        public _6 get6() {
            return _6;
        }

        public _7 get7() {
            return _7;
        }

        public _8 get8() {
            return _8;
        }
    }

    /** What every crop holds; _1 to _8 only give each its own type. */
    public static class Category {

        private String name;
        private String image;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }

    public static class _1 extends Category {
    }

    public static class _2 extends Category {
    }

    public static class _3 extends Category {
    }

    public static class _4 extends Category {
    }

    public static class _5 extends Category {
    }

    public static class _6 extends Category {
    }

    public static class _7 extends Category {
    }

    public static class _8 extends Category {
    }
}
