/*
 * Asks the loan-calculator endpoint for one house's loan figures. The reply goes to showLoan and
 * any error goes to showError.
 */
package unnamed;

import android.content.Context;

/**
 * 房贷计算：按房源的起拍价取首套、二套的商贷与公积金方案。
 */
public class HouseLoanPresenter extends HouseRequestPresenter<HouseLoanView> {

    public void loadHouseLoan(Context context, long houseId, boolean showLoading) {
        // The same path both selects the endpoint and goes into the signed form, where the house
        // is sent as "id". request reaches the view only while one is attached.
        request(context, api().fetchHouseLoan(HouseApiService.loanCalculator, params(context, HouseApiService.loanCalculator, "id", houseId)),
                showLoading, bean -> getView().showLoan(bean), (c, m) -> getView().showError(c, m));
    }
}
