/*
 * A stand-in for the store's billing service, which cannot be had here: written from its caller
 * (DisableAdsActivity). There is no store to take a payment, so every purchase answers "unpaid".
 * Only a test's own call to setAnswerForTests can make it answer "paid".
 */
package billing;

public class Billing {

    public interface PurchaseListener {
        /**
         * @param paid true when the purchase went through and was paid for
         */
        void onPurchaseFinished(String productId, boolean paid);
    }

    private static boolean sPaidForTests = false;

    private Billing() {
    }

    /**
     * For tests only: the answer every later purchase gives.
     */
    public static void setAnswerForTests(boolean paid) {
        sPaidForTests = paid;
    }

    /**
     * Asks for the purchase of productId and reports the answer to the listener.
     */
    public static void purchase(String productId, PurchaseListener listener) {
        listener.onPurchaseFinished(productId, sPaidForTests);
    }
}
