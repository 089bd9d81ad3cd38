// Stand-in for B4A's GooglePlayBilling library (BillingClientWrapper) answering as an unpaid device: it
// connects, offers the products asked for, owns no purchase, and a purchase flow ends cancelled by the
// user. Results come later on the main thread as the library's events (Billing_Connected and so on).
// The owned purchases are kept in `owned`, which starts empty; nothing in the app adds to it.
package anywheresoftware.b4a.objects;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashSet;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class BillingClientWrapper {
	static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;
	/** The purchases this device owns: none. */
	private static final java.util.List<Purchase> owned = new ArrayList<Purchase>();
	private static final HashSet<String> acknowledged = new HashSet<String>();
	private BA ba;
	private String eventName;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** Raises eventName_event later, with a result of the code and the extra parameters. */
	private Object later(String event, int code, Object... more) {
		Object sender = new Object();
		Object[] params = new Object[more.length + 1];
		params[0] = new BillingResultWrapper(code);
		System.arraycopy(more, 0, params, 1, more.length);
		ba.raiseEventFromUI(sender, eventName + "_" + event, params);
		return sender;
	}

	private static List listOf(java.util.List<?> items) {
		List l = new List();
		l.Initialize();
		for (Object o : items)
			l.Add(o);
		return l;
	}

	private static Purchase find(String token) {
		for (Purchase p : owned) {
			if (p.getPurchaseToken().equals(token))
				return p;
		}
		return null;
	}

	public Object ConnectIfNeeded(BA ba) {
		return later("connected", OK);
	}

	public Object QuerySkuDetails(BA ba, String skuType, List skus) {
		ArrayList<SkuDetails> details = new ArrayList<SkuDetails>();
		for (int i = 0; i < skus.getSize(); i++)
			details.add(new SkuDetails(String.valueOf(skus.Get(i))));
		return later("skuquerycompleted", OK, listOf(details));
	}

	/** The flow "starts"; the user then cancels it. */
	public BillingResultWrapper LaunchBillingFlow(BA ba, SkuDetailsWrapper sku) {
		BA.LogInfo("billing flow for " + sku.getObject().getSku() + ": no store here, cancelled");
		later("purchasesupdated", USER_CANCELED, listOf(new ArrayList<Object>()));
		return new BillingResultWrapper(OK);
	}

	public Object QueryPurchases(BA ba, String skuType) {
		return later("purchasesquerycompleted", OK, listOf(owned));
	}

	public Object Consume(BA ba, String purchaseToken, String developerPayload) {
		return later("consumecompleted", owned.remove(find(purchaseToken)) ? OK : ITEM_NOT_OWNED);
	}

	public Object AcknowledgePurchase(BA ba, String purchaseToken, String developerPayload) {
		boolean known = find(purchaseToken) != null;
		if (known)
			acknowledged.add(purchaseToken);
		return later("acknowledgecompleted", known ? OK : ITEM_NOT_OWNED);
	}

	/** Checks the purchase's signature against the Base64 X.509 RSA public key (SHA1withRSA). */
	public boolean VerifyPurchase(PurchaseWrapper purchase, String base64PublicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(android.util.Base64.decode(base64PublicKey, android.util.Base64.DEFAULT)));
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initVerify(key);
			s.update(purchase.getObject().getOriginalJson().getBytes("UTF-8"));
			return s.verify(android.util.Base64.decode(purchase.getObject().getSignature(), android.util.Base64.DEFAULT));
		} catch (Exception e) {
			BA.LogInfo("purchase not verified: " + e);
			return false;
		}
	}

	public static class BillingResultWrapper {
		private final int code;

		BillingResultWrapper(int code) {
			this.code = code;
		}

		public boolean getIsSuccess() {
			return code == OK;
		}
	}

	public static class PurchaseWrapper extends AbsObjectWrapper<Purchase> {
		public String getSku() {
			return getObject().getSku();
		}

		public int getPurchaseState() {
			return getObject().getPurchaseState();
		}

		public boolean getIsAcknowledged() {
			return getObject().isAcknowledged() || acknowledged.contains(getPurchaseToken());
		}

		public String getPurchaseToken() {
			return getObject().getPurchaseToken();
		}

		public String getOrderId() {
			return getObject().getOrderId();
		}
	}

	public static class SkuDetailsWrapper extends AbsObjectWrapper<SkuDetails> {
	}
}
