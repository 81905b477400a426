/*
 * Builds the prompt's views in onCreate from the activity, the server info and a local image file
 * passed in. onFirstAction and onSecondAction both go through openBindPhone, which starts the
 * bind-phone screen from the host activity and then dismisses. onThirdAction only dismisses, and
 * onFourthAction stores an empty bind-phone tip before dismissing.
 */
package app.account.phone;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.settings.R;
import com.dalrario.kwik.settings.account.phone.BindPhoneActivity;
import com.google.gson.annotations.SerializedName;

import app.activity.BaseActivity;
import app.bridge.AppPreferences;

import java.io.File;

/**
 * The bind-phone prompt shown after start: the server's cover image and tip, a bind button, a
 * close button and a "not now" that stops the prompt.
 */
public class CoverImageDialog extends Dialog {
    public final BaseActivity activity;
    public final CoverImageInfo info;
    public final File imageFile;

    public CoverImageDialog(BaseActivity activity, CoverImageInfo info, File imageFile) {
        super(activity);
        this.activity = activity;
        this.info = info;
        this.imageFile = imageFile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cover_image);
        ImageView coverImage = findViewById(R.id.cover_image_iv);
        // A missing file leaves the layout's own image; BitmapFactory returns null for a file it
        // can't decode, which blanks the view.
        if (imageFile.exists()) {
            coverImage.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
        }
        TextView tipsText = findViewById(R.id.cover_tips_tv);
        // A null or empty tip keeps the layout's default text.
        if (!TextUtils.isEmpty(info.getText())) {
            tipsText.setText(info.getText());
        }
        // Each of the four views gets its own listener object, and each holds this dialog.
        coverImage.setOnClickListener(new FirstActionClickListener(this));
        findViewById(R.id.cover_bind_tv).setOnClickListener(new SecondActionClickListener(this));
        findViewById(R.id.cover_close_tv).setOnClickListener(new ThirdActionClickListener(this));
        findViewById(R.id.cover_later_tv).setOnClickListener(new FourthActionClickListener(this));
    }

    public void onFirstAction() {
        openBindPhone();
    }

    public void onSecondAction() {
        openBindPhone();
    }

    public void onThirdAction() {
        dismiss();
    }

    public void onFourthAction() {
        AppPreferences.setBindPhoneTips("");
        dismiss();
    }

    private void openBindPhone() {
        // The activity, not the dialog, starts the screen, and the dialog is dismissed right
        // after, so it is not left showing on return.
        activity.startActivity(new BindPhoneActivity.BindPhoneIntentBuilder(activity).build());
        dismiss();
    }

    /**
     * Gson fills these from the JSON keys imageUrl and text; a key that is absent leaves its field
     * null.
     */
    public static class CoverImageInfo {
        @SerializedName("imageUrl")
        public String mImageUrl;
        @SerializedName("text")
        public String mText;

        public String getImageUrl() {
            return mImageUrl;
        }

        public String getText() {
            return mText;
        }
    }
}
