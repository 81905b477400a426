package app.movie.template.edit;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Its getType() result lets Gson parse the essay text file as a list of strings.
 */
public class EssayTextListType extends TypeToken<List<String>> {
    public final EssayPreviewPresenter presenter;

    public EssayTextListType(EssayPreviewPresenter presenter) {
        this.presenter = presenter;
    }
}
