/*
 * Writes a fixed version string into the text view found by bindViews each time the item is bound.
 * The bind arguments are only passed on to the superclass.
 */
package app.about.page;

import android.widget.TextView;

import com.dalrario.kwik.settings.R;

import app.presenter.BasePresenter;

/**
 * 版本号条目 Presenter。
 *
 * <p>显示版本信息文本
 */
public class VersionItem extends BasePresenter {
    public TextView versionText;
    
    @Override
    public void bindViews() {
        super.bindViews();
        versionText = (TextView) findView(R.id.tv_version);
    }
    
    @Override
    public void onBind(Object view, Object extra) {
        super.onBind(view, extra);
        versionText.setText("V2.8.3.1000678");
    }
}
