/*
 * Turns the logo into an entry point to TestConfigActivity. A debounced burst of at least five
 * clicks triggers verifyAndOpenTestConfig. That method opens the page directly when
 * TestConfig.hasChannel() is true; otherwise it asks the account API whether the device is
 * whitelisted. A successful response opens the page. A failed request falls back to a dialog that
 * asks for a six-digit code, which is also written to a local file.
 */
package app.about.page;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dalrario.kwik.settings.R;
import com.dalrario.kwik.settings.test.TestConfigActivity;

import app.about.click.DebouncedClickListener;
import app.bridge.DeviceConfig;
import app.bridge.StorageDirs;
import app.config.test.TestConfig;
import app.network2.SchedulerPools;
import app.presenter.BasePresenter;
import app.util.file.FileUtils2;
import user.api.UserApis;

import java.io.File;
import java.security.SecureRandom;

/**
 * Logo 点击 Presenter。
 *
 * <p>连续点击 Logo 5 次后，直接打开测试配置页，或先校验白名单，
 * 不在白名单时弹出校验码弹窗
 */
public class LogoClickItem extends BasePresenter {
    public View logoView;
    
    @Override
    public void bindViews() {
        super.bindViews();
        logoView = findView(R.id.iv_logo);
    }
    
    @SuppressLint("CheckResult")
    public void verifyAndOpenTestConfig() {
        // 调用 API 校验设备是否在白名单
        if (!TestConfig.hasChannel()) {
            // Both outcomes are observed on the main scheduler because each leads to UI work. The
            // emitted data is ignored, so any successful emission opens the page.
            UserApis.getAccountBindApi()
                    .getProductUrl("https://test-config.example/config/isInWhiteList", DeviceConfig.getPlatformName())
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .subscribe(
                            data -> openTestConfigActivity(),
                            error -> showVerifyCodeDialog());
        } else {
            openTestConfigActivity();
        }
    }
    
    public final void openTestConfigActivity() {
        getActivity().startActivity(new Intent(getActivity(), TestConfigActivity.class));
    }
    
    public void showVerifyCodeDialog() {
        try {
            // 生成 6 位随机数作为校验码
            StringBuilder code = new StringBuilder();
            // Digits are appended as characters, so leading zeros are kept and the code is always
            // exactly six characters; for example, 0, 4, 7, 1, 9, 3 gives 041937. Each dialog's
            // lambda checks against its own code.
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 6; i++) {
                code.append(random.nextInt(10));
            }
            // 将校验码以 Base64 写入本地文件
            FileUtils2.writeFileAsync(new File(StorageDirs.getRootDir(), ".verify_code"),
                    Base64.encodeToString(code.toString().getBytes(), 2));
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.test_verify_code, null);
            EditText editText = view.findViewById(R.id.verify_code_view);
            new AlertDialog.Builder(getActivity())
                    .setTitle("Verify Code")
                    .setView(view)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        // The entered text must match the code character for character. On a
                        // mismatch nothing opens, and the dialog closes as AlertDialog positive
                        // buttons do by default.
                        if (TextUtils.equals(String.valueOf(editText.getText()), code.toString())) {
                            openTestConfigActivity();
                        }
                    })
                    .create()
                    .show();
        } catch (Exception e) {
            // Exceptions thrown in this block are only printed, so the test page stays closed.
            e.printStackTrace();
        }
    }
    
    @Override
    public void onBind(Object view, Object extra) {
        super.onBind(view, extra);
        // 连续点击 5 次触发校验流程
        logoView.setOnClickListener(new DebouncedClickListener((v, count) -> {
            // The count covers a single burst, so clicks spaced beyond the debounce delay start
            // the count over. A burst of more than five clicks still qualifies.
            if (count >= 5) {
                verifyAndOpenTestConfig();
            }
        }));
    }
}
