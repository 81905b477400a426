// Stand-in for the vendor VOD player kit's listener interfaces (obfuscated names as the callers import them).
package f.l.o.f;

public interface d_2 {

    interface b_2 {
        void onError(int what, int extra);
    }

    interface c_2 {
        void onInfo(int what, int extra);
    }

    interface d_3 {
        void onPrepared();
    }

    interface e_2 {
        void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);
    }

    interface f_2 {
        void onEvent(int what, int extra);
    }
}
