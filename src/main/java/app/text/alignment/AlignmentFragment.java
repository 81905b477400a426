/*
 * Hosts a three-way text alignment picker. newInstance stores the starting alignment in the
 * arguments, onCreate reads it back, and onViewCreated builds an AlignmentPresenter bound to it,
 * with page data whose AlignmentSelector wraps the listener. Taps then reach the listener through
 * that selector.
 */
package app.text.alignment;

import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.sticker.R;

import app.sheet.ListeningBaseFragment;
import app.text.alignment.panel.AlignmentPageData;
import app.text.alignment.panel.AlignmentPresenter;
import app.text.alignment.panel.selection.AlignmentSelector;

public class AlignmentFragment extends ListeningBaseFragment {

    public Layout.Alignment alignment;
    public AlignmentPresenter presenter;
    /**
     * Read once, when the view is created, into the selector's final field, so setListener must be
     * called before onViewCreated to take effect.
     */
    public AlignmentListener listener;

    public interface AlignmentListener {
        void onAlignmentSelected(Layout.Alignment alignment);
    }

    public static AlignmentFragment newInstance(Layout.Alignment alignment) {
        AlignmentFragment fragment = new AlignmentFragment();
        Bundle args = new Bundle();
        // Stored by ordinal and restored by index in onCreate, e.g. ALIGN_OPPOSITE is 1 and
        // values()[1] gives it back; a null alignment throws here.
        args.putInt("key_alignment", alignment.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int originPosition = getArguments().getInt("key_alignment");
        alignment = Layout.Alignment.values()[originPosition];
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the presenter lets onViewCreated build a fresh one for a recreated view.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_edit_alignment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter == null) {
            presenter = new AlignmentPresenter();
            presenter.create(view);
            AlignmentPageData pageData = new AlignmentPageData();
            pageData.selector = new AlignmentSelector(this.listener);
            presenter.bind(alignment, pageData);
        }
    }

    public void setListener(AlignmentListener listener) {
        this.listener = listener;
    }
}
