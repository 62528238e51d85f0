/*
 * Each constant fixes its checkout key, two string resource ids, four display price strings and a
 * device count, all set once in the constructor. The prices are shown exactly as written and never
 * computed, so a price change means editing these literals.
 */
package app.core;

import com.jalsavik.aegissole.R;

/**
 * The paywall's plans (PaywallCardContent calls it PlanTier): each card's title, its server line, its prices by
 * card and by Alipay per month and per year, and how many devices it covers. [key] is the plan's name at the web
 * checkout and in the entitlement's tier (basic < pro < platinum; residential exits only with Platinum).
 */
public enum Tier {
    Basic("basic", R.string.subscription_basic, R.string.paywall_feature_basic, "$4.99", "$49.99", "¥35", "¥350", 2),
    Pro("pro", R.string.subscription_pro, R.string.paywall_feature_pro, "$9.99", "$99.99", "¥68", "¥680", 5),
    Platinum("platinum", R.string.subscription_platinum, R.string.paywall_feature_platinum, "$19.99", "$199.99", "¥138", "¥1380", 10);

    public final String key;
    public final int titleRes;
    public final int featureRes;
    public final String cardMonthlyPrice;
    public final String cardYearlyPrice;
    public final String alipayMonthlyPrice;
    public final String alipayYearlyPrice;
    /**
     * Devices covered per plan: 2, 5 and 10 for the three constants.
     */
    public final int deviceCount;

    Tier(String key, int titleRes, int featureRes, String cardMonthlyPrice, String cardYearlyPrice,
            String alipayMonthlyPrice, String alipayYearlyPrice, int deviceCount) {
        this.key = key;
        this.titleRes = titleRes;
        this.featureRes = featureRes;
        this.cardMonthlyPrice = cardMonthlyPrice;
        this.cardYearlyPrice = cardYearlyPrice;
        this.alipayMonthlyPrice = alipayMonthlyPrice;
        this.alipayYearlyPrice = alipayYearlyPrice;
        this.deviceCount = deviceCount;
    }

    /** The checkout's plan for this tier billed monthly or yearly, e.g. "pro_monthly". */
    public String checkoutPlan(boolean monthly) {
        // The result depends only on key. For example, Platinum with monthly false yields
        // "platinum_yearly", and Basic with true yields "basic_monthly", so renaming a key changes
        // the plan the checkout is asked for.
        return key + (monthly ? "_monthly" : "_yearly");
    }
}
