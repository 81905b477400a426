package app.movie.template.edit;

import com.google.gson.reflect.TypeToken;
import mv.essay.template.TextTemplate;

import java.util.List;

/**
 * Its getType() result lets Gson parse the essay config as a list of TextTemplate.
 */
public class EssayItemListType extends TypeToken<List<TextTemplate>> {
    public final EssayPreviewPresenter presenter;

    public EssayItemListType(EssayPreviewPresenter presenter) {
        this.presenter = presenter;
    }
}
