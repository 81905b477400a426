/*
 * Callbacks for query input, submit and cancel, plus index selection and an item count.
 */
package f.j.d.fa.callback;

public interface ActionCallback {
    void onInput(String query);

    void onSubmit(String query);

    void onCancel(String query);

    void onSelect(int index);
    int getCount();
}
