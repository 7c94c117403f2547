/*
 * Holds one shared ProviderHolder instance and three Provider.Entry values created once when the
 * class loads. The third entry is a child of the second, and only the first is handed out.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ProviderHolder {

	@NotNull
	public static final ProviderHolder instance = new ProviderHolder();

	private static final Provider.Entry primaryHolder = Provider.Factory.create();
	private static final Provider.Entry secondaryHolder = Provider.Factory.create();
	/**
	 * This must stay after secondaryHolder, because static fields initialise in text order and the
	 * parent would otherwise still be null.
	 */
	private static final Provider.Entry derivedHolder = Provider.Factory.createChild(ProviderHolder.secondaryHolder);

	private ProviderHolder() {
		super();
	}

	public final Provider.Entry getPrimaryHolder() {
		return primaryHolder;
	}

}
