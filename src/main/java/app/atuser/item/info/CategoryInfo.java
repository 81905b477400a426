/*
 * Plain holder pairing a text label with an integer code.
 */
package app.atuser.item.info;

public class CategoryInfo {

    public String label;
    public int code;
}
