package app.movie.template.edit;

import f.g.f.c.a_2;

import java.util.List;

/**
 * Its b() result lets Gson parse the essay text file as a list of strings.
 */
public class EssayTextListType extends a_2<List<String>> {
    public final EssayPreviewPresenter presenter;

    public EssayTextListType(EssayPreviewPresenter presenter2) {
        this.presenter = presenter2;
    }
}
