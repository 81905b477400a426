/*
 * Describes one share destination through its label, package, icon resource, name, and
 * availability and enabled flags. It also exposes an options builder whose setters each return the
 * builder, so configuration calls can be chained.
 */
package share.api;

public interface ShareTarget {

	String getLabel();

	String getPackageName();

	int getIconRes();

	ShareOptionsBuilder getOptions();

	boolean isAvailable();

	boolean isEnabled();

	String getName();

	interface ShareOptionsBuilder {

		ShareOptionsBuilder setName(String name);

		ShareOptionsBuilder setEnabled(boolean enabled);

		ShareOptionsBuilder setPackage(String packageName);

		ShareOptionsBuilder setIconRes(int iconRes);

		ShareOptionsBuilder setLabel(String label);

		ShareOptionsBuilder setVisible(boolean visible);

		ShareOptionsBuilder setSelected(boolean alphaEnabled);

		ShareOptionsBuilder setUrl(String url);

		ShareOptionsBuilder setEditable(boolean editable);

		ShareOptionsBuilder setRequired(boolean required);

	}

}
