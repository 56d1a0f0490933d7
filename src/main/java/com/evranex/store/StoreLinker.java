package com.evranex.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.evranex.android.DebugLog;
import com.evranex.b.GameEngine2;

import java.util.List;

public class StoreLinker {
	private String title;
	private String buttonLabel;
	private String packageName;
	private int productId;
	/**
	 * Shared by every instance and replaced on each select call, so openStore uses whatever
	 * context was stored last.
	 */
	private static Context context;
	/**
	 * A product counts as installed when either of its two packages is present, checked through
	 * anyInstalled.
	 */
	private static final String[] populusPackages = {
		"com.evranex",
		"com.evranex_free"
	};
	private static final String[] britanniaPackages = {
		"com.evranex.britannia",
		"com.evranex.britannia_free"
	};
	private static final String[] wg1939Packages = {
		"com.ww2strategy.wg1939",
		"com.ww2strategy.wg1939_free"
	};
	private static final String[] normandyPackages = {
		"com.androidwargames.normandy",
		"com.androidwargames.normandy_free"
	};

	// product ids: 1 Populus Romanus, 2 Britannia, 10 Wargames of 1939, 11 Wargames of Normandy
	private StoreLinker(int productId, String title, String buttonLabel, String packageName) {
		this.productId = productId;

		// Only product 10 ignores the passed title and label and chooses them from the engine's
		// full-version flag: the free build offers the full game.
		if (this.productId != 10) {
			this.title = title;
			this.buttonLabel = buttonLabel;
		} else if (!GameEngine2.getInstance().isFullVersion()) {
			this.title = "Buy the full game!";
			this.buttonLabel = "Buy full game!";
		} else {
			this.title = "Check for updates";
			this.buttonLabel = "Check for updates";
		}
		this.packageName = packageName;
	}

	/**
	 * Non-upgrade form, used when recommending another product.
	 */
	private static StoreLinker create(int productId) {
		return StoreLinker.createProduct(productId, false);
	}

	/**
	 * With upgrade set, ids 1, 2, 10 and 11 get buy-full-game text; any other id falls through to
	 * the plain switch. For example, createProduct(5, true) reaches the default case and builds
	 * product 10, whose text the constructor then replaces.
	 */
	private static StoreLinker createProduct(int productId, boolean upgrade) {
		if (upgrade) {
			// offer the full version of the product
			switch (productId) {
				case 1:
					return new StoreLinker(1, "Buy the full game!", "Buy full game!", "com.evranex");
				case 2:
					return new StoreLinker(2, "Buy the full game!", "Buy full game!", "com.evranex.britannia");
				// The text passed here is discarded: the constructor chooses product 10's text
				// from the full-version flag, so a full build shows the update text even on the
				// upgrade path.
				case 10:
					return new StoreLinker(10, "Buy the full game!", "Buy full game!", "com.ww2strategy.wg1939");
				case 11:
					return new StoreLinker(11, "Buy the full game!", "Buy full game!", "com.androidwargames.normandy");
			}
		}
		switch (productId) {
			case 1:
				return new StoreLinker(1, "Get Populus Romanus strategy game!", "Get Populus Romanus!", "com.evranex");
			case 2:
				return new StoreLinker(2, "Get Populus Romanus 2: Britannia!", "Get Populus Romanus 2!", "com.evranex.britannia");
			// The default case sits before case 11, but id 11 still matches case 11; only ids
			// matching no case reach default.
			default:
				return new StoreLinker(10, "Get Wargames of 1939!", "Get Wargames of 1939!", "com.ww2strategy.wg1939");
			case 11:
				return new StoreLinker(11, "Get Wargames of Normandy!", "Get Wargames of Normandy!", "com.androidwargames.normandy");
		}
	}

	/**
	 * Upgrade requests skip every installed-package check and always link product 10.
	 */
	public static StoreLinker select(Context context, boolean upgrade) {
		StoreLinker.context = context;

		if (upgrade) {
			return StoreLinker.createUpgrade();
		}

		// product of this build
		switch (10) {
			case 1:
				// is britannia installed?
				if (isGameInstalled(2)) {
					if (isGameInstalled(10)) {
						// all installed, use the default
						break;
					}
					// suggest wg1939
					return StoreLinker.create(10);
				}
				return StoreLinker.create(2);
			case 2:
				// is wg1939 installed?
				if (isGameInstalled(10)) {
					if (isGameInstalled(1)) {
						// all installed, use the default
						break;
					}
					return StoreLinker.create(1);
				}
				return StoreLinker.create(10);
			// For example, with only product 2's second package installed and nothing of product
			// 1, this returns product 1's link. With both installed, it breaks out to
			// createDefault.
			case 10:
				// is britannia installed?
				if (isGameInstalled(2)) {
					if (isGameInstalled(1)) {
						// all installed, use the default
						break;
					}
					return StoreLinker.create(1);
				}
				return StoreLinker.create(2);
			// Checks products 10, 2 and then 1, and links the first with no installed package.
			case 11:
				if (isGameInstalled(10)) {
					if (isGameInstalled(2)) {
						if (isGameInstalled(1)) {
							// all installed, use the default
							break;
						}
						return StoreLinker.create(1);
					}
					return StoreLinker.create(2);
				}
				return StoreLinker.create(10);
		}

		// Reached only through a break, when every product checked in that case is installed.
		return StoreLinker.createDefault();
	}

	/**
	 * Each call fetches the full installed-application list from the context's PackageManager and
	 * compares names exactly, so case 10 of select can fetch it up to four times.
	 */
	private static boolean isInstalled(String productProd) {
		final PackageManager pm = context.getPackageManager();
		final List<ApplicationInfo> packages = pm.getInstalledApplications(0);

		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName != null && packageInfo.packageName.equals(productProd)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true at the first installed package; an empty argument list gives false.
	 */
	private static boolean anyInstalled(String... packages) {
		for (String pack : packages) {
			if (isInstalled(pack))
				return true;
		}
		return false;
	}

	/**
	 * Ids other than 1, 2, 10 and 11 count as not installed.
	 */
	private static boolean isGameInstalled(int release) {
		switch (release) {
			case 1:
				return anyInstalled(populusPackages);
			case 2:
				return anyInstalled(britanniaPackages);
			case 10:
				return anyInstalled(wg1939Packages);
			case 11:
				return anyInstalled(normandyPackages);
		}
		return false;
	}

	/**
	 * Both helpers build product 10, so its text always comes from the full-version flag in the
	 * constructor.
	 */
	private static StoreLinker createDefault() {
		return StoreLinker.createProduct(10, false);
	}

	private static StoreLinker createUpgrade() {
		return StoreLinker.createProduct(10, true);
	}

	public String getTitle() {
		return title;
	}

	public String getButtonLabel() {
		return buttonLabel;
	}

	public void openStore() {
		String uri = null;
		// store of this build: 1 Google Play, 2 Amazon, 3 Samsung
		switch (1) {
			case 1:
				uri = "market://details?id=" + packageName;
				break;
			case 2:
				uri = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
				break;
			case 3:
				uri = "sam://details?id=" + packageName;
				break;
		}

		if (uri != null) {
			// Started through the static context last stored by select; the URI is the store
			// prefix followed by packageName.
			Intent puchaseIntent = new Intent(Intent.ACTION_VIEW);
			puchaseIntent.setData(Uri.parse(uri));
			DebugLog.log("Recommendation", "Starting appstore for: " + uri);
			context.startActivity(puchaseIntent);
		} else {
			DebugLog.log("Recommendation", "Nothing resolved to be downloaded ...");
		}
	}
}
