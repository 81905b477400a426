/*
 * Hosts the essay edit list. It reads a template, the current items and their defaults from its
 * arguments. The current items are shown through EssayPresenterFactory, and the defaults go to
 * EssayEditAdapter for hints and fallbacks. The confirm button returns the adapter's items as an
 * OK result and finishes the activity, while the back button only calls the activity's
 * onBackPressed.
 */
package essay.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.dalrario.kwik.briledex.R;
import com.dalrario.kwik.briledex.essay.edit.model.MVEssayItem;

import app.page.BaseRecyclerFragment;
import app.card.base.ItemAdapter;
import essay.edit.data.EssayItemList;
import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;
import app.core.data.source.DataSource;
import app.util.DensityUtils;
import app.ui.decoration.SpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class EssayEditFragment extends BaseRecyclerFragment<MVEssayItem> {
  public static final int DEFAULT_SPACING = DensityUtils.dpToPx(8f);
  public MVTemplate template;
  public List<MVEssayItem> essayItems;
  public List<MVEssayItem> defaultEssayItems;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The arguments Bundle must be present: a null Bundle fails here, and a missing key leaves its
    // field null.
    template = getArguments().getParcelable("template");
    essayItems = getArguments().getParcelableArrayList("essay_items");
    defaultEssayItems = getArguments().getParcelableArrayList("default_essay_items");
  }

  @Override
  public boolean isRefreshEnabled() {
    // Refresh is off because the list comes only from the arguments.
    return false;
  }

  @Override
  public ItemAdapter<MVEssayItem> createAdapter() {
    // The adapter gets the default items, not essayItems; the displayed items reach it through the
    // presenter.
    return new EssayEditAdapter(template, defaultEssayItems);
  }

  @Override
  public DataSource<EssayItemList, MVEssayItem> createPresenter() {
    return new EssayPresenterFactory(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.mv_essay_edit_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final ImageView leftButton = view.findViewById(R.id.left_btn);
    leftButton.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_titlebar_back));
    leftButton.setOnClickListener(v -> getActivity().onBackPressed());

    final ImageView rightButton = view.findViewById(R.id.right_btn);
    rightButton.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_titlebar_confirm));
    rightButton.setOnClickListener(v -> {
      EssayEditAdapter adapter = (EssayEditAdapter) getAdapter();
      // The items are copied into a new ArrayList so the result holds its own list; the items in
      // it are the same objects the watchers edited.
      ArrayList<MVEssayItem> data = new ArrayList<>(adapter.getItems2());
      Intent intent = new Intent();
      intent.putExtra(Intent.EXTRA_RETURN_RESULT, data);
      getActivity().setResult(Activity.RESULT_OK, intent);
      getActivity().finish();
    });

    TextView titleView = view.findViewById(R.id.title_tv);
    titleView.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff));
    titleView.setText(R.string.mv_essay_edit);

    getRecyclerView().addItemDecoration(new SpacingDecoration(DEFAULT_SPACING, DEFAULT_SPACING));
  }

  /**
   * Static accessor for the current items, read by EssayPresenterFactory.
   */
  public static List getEssayItems(EssayEditFragment essayEditFragment) {
    return essayEditFragment.essayItems;
  }
}
