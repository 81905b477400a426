/*
 * Supplies text templates through getTemplates, which returns null.
 */
package mv.essay.template;

import java.util.List;

public final class TemplateList {
    public static List<TextTemplate> getTemplates() {
        return null;
    }
}
