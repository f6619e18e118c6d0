/*
 * Receives a calculated selling price as text, or an error code and message.
 */
package unnamed;

public interface DisposalPriceView {
    void showSellingPrice(String actualPrice);

    void onCalculatePriceError(int code, String msg);
}
