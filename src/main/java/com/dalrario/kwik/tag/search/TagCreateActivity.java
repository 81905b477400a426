/*
 * Lets the user name and describe a new tag. The name takes at most 20 characters with newlines
 * and spaces blocked, and the description takes at most 150 with newlines blocked. Confirm checks
 * that the name is not empty, then asks the tag API to validate it. On the main thread it then
 * either toasts for an illegal name, offers a dialog when the tag already exists, or returns name
 * and description through TagSearchActivity.createResultIntent. The text watchers and length
 * filters receive this activity, and static accessors expose its edited and submitting flags.
 */
package com.dalrario.kwik.tag.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.tag.R;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.net.handler.ThrowableLogger;
import f.j.d.tag.api.TagApiProvider;
import app.core.main.tag.search.TagCreateDescTextWatcher;
import app.tag.search.TagCreateLengthFilter;
import app.tag.search.TagCreateTextWatcher;
import app.tag.search.log.TagStatistics;
import app.ui.dialog.DesignAlertDialog;
import app.ui.drawable.DrawableFactory;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.util.DialogUtils;
import app.util.KeyboardUtils;
import app.util.StringUtils2;

public class TagCreateActivity extends BaseActivity {

  public EditText nameEdit;
  public EditText descEdit;
  public ImageView iconView;
  public DesignActionBar actionBar;
  public boolean nameEdited;
  public boolean descEdited;
  public boolean submitting;

  @SuppressLint("ResourceType")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tag_create_acitvity);
    initViews();
    actionBar.setTitleRes(R.string.create_tag)
    .setRightDrawable(R.drawable.ic_titlebar_confirm)
    .setRightClickListener(v -> submitTag());

    iconView.setImageDrawable(
      DrawableFactory.createTintedDrawable(R.drawable.ic_universal_tag,
          R.color.color_ff6000));

    // The filters are installed after setText, so the prefilled name is not cut or stripped by
    // them; the cursor is then moved to its end.
    String tagName = getIntent().getStringExtra("tag_create_name");
    nameEdit.setText(tagName);
    nameEdit.setSelection(nameEdit.getText().length());
    // A typed newline is dropped and hides the keyboard, the length filter caps input at 20, and a
    // lone typed space is dropped.
    nameEdit.setFilters(new InputFilter[] {blockNewlineFilter(),
        createLengthFilter(20),
        blockSpaceFilter()});
    descEdit.setFilters(new InputFilter[] {blockNewlineFilter(),
        createLengthFilter(150)});
    nameEdit.addTextChangedListener(new TagCreateTextWatcher(this));
    descEdit.addTextChangedListener(new TagCreateDescTextWatcher(this));
  }

  @Override
  public String getUrl() {
    return "ks://tag/creator";
  }

  @Override
  public int getPageId() {
    return 158;
  }

  @Override
  public String getSubPageId() {
    return "TAG_CREATE";
  }

  @Override
  public int getPageCategory() {
    return 1;
  }

  public boolean keepScreenOn() {
    return false;
  }

  public final InputFilter blockNewlineFilter() {
    return (source, start, end, dest, dstart, dend) -> {
      // Only a source that is exactly "\n", as from the Enter key, is caught; pasted text
      // containing newlines passes through. Returning "" drops the insertion, and null keeps it.
      if (source != null && source.toString().contentEquals("\n")) {
        KeyboardUtils.hideKeyboard(TagCreateActivity.this);
        return "";
      } else {
        return null;
      }
    };
  }

  public final InputFilter createLengthFilter(int length) {
    // TagCreateLengthFilter gets the same value for both of its limits.
    return new TagCreateLengthFilter(this, length, length);
  }

  public final InputFilter blockSpaceFilter() {
    return (source, start, end, dest, dstart, dend) -> {
      // Any insertion other than a lone space is kept unchanged.
      if (source.equals(" ")) {
        return "";
      } else {
        return null;
      }
    };
  }

  public final void initViews() {
    nameEdit = findViewById(R.id.tag_create_name_et);
    descEdit = findViewById(R.id.tag_create_desc_et);
    iconView = findViewById(R.id.tag_create_icon);
    actionBar = findViewById(R.id.design_actionbar);
  }

  public final void submitTag() {
    // The confirm click is reported before any check, so rejected attempts are counted too.
    TagStatistics.reportCreateTopicConfirm();
    // An empty name stops here with a toast and no network call.
    if (TextUtils.isEmpty(nameEdit.getText())) {
      ToastUtil.normal(getString(R.string.tag_name_empty));
      return;
    }

    TagApiProvider.getApi()
    .validateTag(nameEdit.getText().toString())
    .map(new ResponseMapper<>())
    .observeOn(SchedulerPools.MAIN_SCHEDULER)
    .subscribe(status -> {
      // An illegal name is rejected before the existence check is looked at.
      if (!status.mLegal) {
        ToastUtil.normal(getString(R.string.tag_illegal_tips));
        return;
      }
      if (status.isTagExists()) {
        showExistingTagDialog();
      } else {
        finishWithResult();
      }
    }, new ThrowableLogger());
  }

  public final void finishWithResult() {
    // Name and description go through emptyIfNull before being packed into the result intent.
    setResult(Activity.RESULT_OK, TagSearchActivity.createResultIntent(
        StringUtils2.emptyIfNull(nameEdit.getText()),
        StringUtils2.emptyIfNull(descEdit.getText())));
    finish();
  }

  public final void showExistingTagDialog() {
    DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
    builder.setNegativeTextColor(R.color.color_177fe2);
    builder.setPositiveTextColor(R.color.color_177fe2);
    builder.setMessage(R.string.tag_existed_ifno);
    // Choosing to use the existing tag returns the same result as a new one. The edit button has
    // no listener, which leaves the user on this screen to change the name.
    builder.setNegativeButton(R.string.tag_existed_use_it, v -> finishWithResult());
    builder.setPositiveButton(R.string.tag_existed_edit, null);
    DialogUtils.showDialog(this, builder.build());
  }

  // Accessor Methods
  public static boolean isNameEdited(TagCreateActivity activity) {
    return activity.nameEdited;
  }

  public static boolean isSubmitting(TagCreateActivity activity) {
    return activity.submitting;
  }

  public static boolean isDescEdited(TagCreateActivity activity) {
    return activity.descEdited;
  }

  /**
   * Each setter returns the value it assigned.
   */
  public static boolean setNameEdited(TagCreateActivity activity, boolean nameEdited) {
    activity.nameEdited = nameEdited;
    return nameEdited;
  }

  public static boolean setSubmitting(TagCreateActivity activity, boolean submitting) {
    activity.submitting = submitting;
    return submitting;
  }

  public static boolean setDescEdited(TagCreateActivity activity, boolean descEdited) {
    activity.descEdited = descEdited;
    return descEdited;
  }

}
