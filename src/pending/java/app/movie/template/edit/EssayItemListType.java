package app.movie.template.edit;

import f.g.f.c.a_2;
import mv.essay.template.TextTemplate;

import java.util.List;

/**
 * Its b() result lets Gson parse the essay config as a list of TextTemplate.
 */
public class EssayItemListType extends a_2<List<TextTemplate>> {
    public final EssayPreviewPresenter presenter;

    public EssayItemListType(EssayPreviewPresenter presenter2) {
        this.presenter = presenter2;
    }
}
