/*
 * Checks and normalizes phone-number accounts against per-country regular expressions, chosen by
 * the country code string. Both validity checks go through isAccountValid, which differs between
 * login and registration only in the last Brazil pattern. The adjust methods strip everything but
 * digits and '+' and rewrite the number into a 00-prefixed international form. They return an
 * empty string for empty input and, for Brazil and Spain, when no pattern fits, while accounts of
 * SS plus digits pass through untouched.
 */
package com.huawei.smarthome.service.user.util;

import android.text.TextUtils;

import com.huawei.smarthome.service.base.utils.LogUtil;

import java.util.Locale;

/**
 * 电话号码正则工具类
 *
 */
public class UserPhoneRegUtil {
    /**
     * TAG
     */
    private static final String TAG = "UserPhoneRegUtil";
    /**
     * 巴西国家码
     */
    public static final String BRAZIL_COUNTRY_CODE = "55";

    /**
     * 智利国家码
     */
    public static final String CHILE_COUNTRY_CODE = "56";

    /**
     * 西班牙国家码
     */
    public static final String SPAIN_COUNTRY_CODE = "34";

    /**
     * 普通号码正则
     */
    public static final String DEFAULT_PHONE_REG1 = "9\\d{8}";

    /**
     * 普通号码正则
     */
    public static final String DEFAULT_PHONE_REG2 = "00\\d{11,14}";

    /**
     * 普通号码正则
     */
    public static final String DEFAULT_PHONE_REG3 = "\\+\\d{11,14}";

    /**
     * 智利号码正则,00开头的国际号码
     */
    public static final String CHILE_PHONE_REG1 = "00\\d{10,18}";

    /**
     * 智利号码正则,国际加号
     */
    public static final String CHILE_PHONE_REG2 = "\\+\\d{10,18}";

    /**
     * 智利号码正则
     */
    public static final String CHILE_PHONE_REG3 = "\\d{1}[1-9]\\d{7}";

    /**
     * 智利号码正则
     */
    public static final String CHILE_PHONE_REG4 = "[1-9]\\d{8}";

    /**
     * 巴西号码正则,00开头的国际号码
     */
    public static final String BRAZIL_PHONE_REG1 = "00\\d{10,18}";

    /**
     * 巴西号码正则,国际加号
     */
    public static final String BRAZIL_PHONE_REG2 = "\\+\\d{10,18}";

    /**
     * 巴西号码正则
     */
    public static final String BRAZIL_PHONE_REG3 = "0[1-9]\\d{9,10}";

    /**
     * 西班牙号码正则,00开头的国际号码
     */
    public static final String SPAIN_PHONE_REG1 = "00\\d{11,15}";

    /**
     * 西班牙号码正则,国际加号
     */
    public static final String SPAIN_PHONE_REG2 = "\\+\\d{11,15}";

    /**
     * 西班牙号码正则
     */
    public static final String SPAIN_PHONE_REG3 = "\\d{9}";

    /**
     * 巴西号码正则
     */
    public static final String BRAZIL_PHONE_REG4_0 = "[1-9]\\d{8,13}";

    /**
     * 巴西号码正则
     */
    public static final String BRAZIL_PHONE_REG4_1 = "[1-9]\\d{9,13}";

    /**
     * ZAIN国家码
     */
    public static final String ZAIN_COUNTRY_CODE = "00966";

    private static final char CHAR_ZERO = '0';

    /**
     * TYPE_LOGIN selects BRAZIL_PHONE_REG4_0 in isAccountValid; TYPE_REGISTER selects
     * BRAZIL_PHONE_REG4_1.
     */
    private static final int TYPE_LOGIN = 0;

    private static final int TYPE_REGISTER = 1;

    /**
     * 校验电话是否合法
     *
     * @param account 电话
     * @param code 国家码
     * @return boolean true-合法 false 不合法
     */
    public static boolean isLoginAccountValid(String account, String code) {
        return isAccountValid(TYPE_LOGIN, account, code);
    }

    /**
     * 校验电话是否合法
     *
     * @param account 电话
     * @param code 国家码
     * @return boolean true-合法 false 不合法
     */
    public static boolean isRegisterAccountValid(String account, String code) {
        return isAccountValid(TYPE_REGISTER, account, code);
    }

    /**
     * Builds one alternation from the given country's patterns and tests the whole account against
     * it; any code other than 55, 56 or 34 falls back to the default patterns.
     */
    private static boolean isAccountValid(int loginFlag, String account, String code) {
        String brazilPhoneReg4 = BRAZIL_PHONE_REG4_0;

        // For login, a 9-digit local Brazil number such as 123456789 matches [1-9]\d{8,13}. For
        // registration, [1-9]\d{9,13} needs at least 10 digits, so the same number fails.
        switch (loginFlag) {
            case TYPE_LOGIN:
                brazilPhoneReg4 = BRAZIL_PHONE_REG4_0;
                break;

            case TYPE_REGISTER:
                brazilPhoneReg4 = BRAZIL_PHONE_REG4_1;
                break;

            default:
                break;
        }

        String phoneReg;

        if (BRAZIL_COUNTRY_CODE.equals(code)) {
            // matches() requires the whole account to fit one alternative, so +5511987654321, with
            // thirteen digits after '+', passes through BRAZIL_PHONE_REG2.
            phoneReg = BRAZIL_PHONE_REG1 + "|" + BRAZIL_PHONE_REG2 + "|" + BRAZIL_PHONE_REG3 + "|" + brazilPhoneReg4;
        } else if (CHILE_COUNTRY_CODE.equals(code)) {
            phoneReg = CHILE_PHONE_REG1 + "|" + CHILE_PHONE_REG2 + "|" + CHILE_PHONE_REG3 + "|" + CHILE_PHONE_REG4;
        } else if (SPAIN_COUNTRY_CODE.equals(code)) {
            phoneReg = SPAIN_PHONE_REG1 + "|" + SPAIN_PHONE_REG2 + "|" + SPAIN_PHONE_REG3;
        } else {
            // The default rules accept a 9-digit number starting with 9, or 11 to 14 digits after
            // a 00 or + prefix; for example, 912345678 passes and 812345678 fails.
            phoneReg = DEFAULT_PHONE_REG1 + "|" + DEFAULT_PHONE_REG2 + "|" + DEFAULT_PHONE_REG3;
        }

        // A null or empty account is rejected before matches() is called. The account is not
        // filtered here, so spaces or dashes make it fail.
        return !TextUtils.isEmpty(account) && account.matches(phoneReg);
    }

    /**
     * 获取校准account
     *
     * @param account 账户
     * @param code 国家码
     * @return String 账户
     */
    public static String getAdjustedAccount(String account, String code) {
        return getAdjustedAccount(account, code, false);
    }

    /**
     * 获取校准account
     *
     * @param account 账户
     * @param code 国家码
     * @param isCheckDefult 是否特殊处理ZAIN国家的0开头情况
     * @return String 账户
     */
    public static String getAdjustedAccount(String account, String code, boolean isCheckDefult) {
        // An empty result means either empty input or, in the Brazil and Spain branches, a number
        // no pattern fits; callers cannot tell the two apart by the result.
        if (TextUtils.isEmpty(account)) {
            LogUtil.d(TAG, "getAdjustedAccount TextUtils.isEmpty(account)");
            return "";
        }

        // 如果是老的户号，就直接返回老的户号。
        if (account.matches("SS\\d+")) {
            // This check runs before filtering, so SS12345 keeps its letters. The match is
            // case-sensitive, so ss12345 is filtered down to 12345 instead.
            return account;
        }

        // 过滤掉除数字和加号外的所有字符
        account = account.replaceAll("[^0-9\\+]", "");

        // When enabled, this runs before any country branch and so overrides the Brazil and Spain
        // rules. A filtered account starting with a single zero, such as 0712345678 with code 44,
        // becomes 0044712345678; a 00 prefix skips this step.
        if (isCheckDefult && account.length() > 1 && account.charAt(0) == CHAR_ZERO
            && account.charAt(1) != CHAR_ZERO) {
            // ZAIN 默认去掉0
            String modifiedString = account.substring(1);
            LogUtil.d(TAG, String.format(Locale.US, "phone modified:%s -> %s", account, modifiedString));
            return "00" + code + modifiedString;
        }

        if (BRAZIL_COUNTRY_CODE.equals(code)) {
            // The patterns are tried in the order REG1, REG2, REG3, REG4_0, and a REG1 match is
            // returned without checking which code follows 00. For example, 01198765432 fits REG3
            // and becomes 00551198765432.
            if (account.matches(BRAZIL_PHONE_REG1)) {
                // 已经符合巴西电话号码带国家码的格式，直接返回。
                return account;
            } else if (account.matches(BRAZIL_PHONE_REG2)) {
                // +格式的国际号码，转成00+国家码的标准格式。
                return account.replace("+", "00");
            } else if (account.matches(BRAZIL_PHONE_REG3)) {
                // 去掉巴西格式的长途电话前一位0，然后拼上国家码。
                return "00" + code + account.substring(1, account.length());
            } else if (account.matches(BRAZIL_PHONE_REG4_0)) {
                // A local number of 9 to 14 digits with no leading zero gets 0055 prefixed, so
                // 11987654321 becomes 005511987654321. The login-length pattern is used here
                // whichever check the caller ran.
                return "00" + code + account;
            } else {
                return "";
            }
        } else if (SPAIN_COUNTRY_CODE.equals(code)) {
            // REG2 turns +34612345678 into 0034612345678, and REG3 gives the same result for a
            // bare 612345678 by prefixing 0034.
            if (account.matches(SPAIN_PHONE_REG1)) {
                // 已经符合西班牙电话号码带国家码的格式，直接返回。
                return account;
            } else if (account.matches(SPAIN_PHONE_REG2)) {
                // +格式的国际号码，转成00+国家码的标准格式。
                return account.replace("+", "00");
            } else if (account.matches(SPAIN_PHONE_REG3)) {
                // 直接拼上国家码。
                return "00" + code + account;
            } else {
                return "";
            }
        } else {
            // Other countries get no pattern check: only the prefix decides, and any filtered
            // string is accepted.
            if (account.startsWith("+")) {
                return account.replaceFirst("\\+", "00");
            } else if (account.startsWith("00")) {
                return account;
            } else {
                // The country code is normalized to a 00 prefix, so code +86 or 86 with account
                // 13812345678 both give 008613812345678. A null code reaching this line throws
                // NullPointerException.
                if (code.startsWith("+")) {
                    code = code.replaceFirst("\\+", "00");
                } else if (!code.startsWith("00")) {
                    code = "00" + code;
                }

                return code + account;
            }
        }
    }

    /**
     * 获取校准account
     *
     * @param account 账户
     * @param code 国家码
     * @return String 账户
     */
    public static String getAdjustedAccountWithoutCheck(String account, String code) {
        // Takes the same steps as the three-argument getAdjustedAccount with isCheckDefult false.
        // A leading single zero is therefore kept, so 0712345678 with code 44 gives
        // 00440712345678.
        if (TextUtils.isEmpty(account)) {
            LogUtil.d(TAG, "getAdjustedAccount TextUtils.isEmpty(account)");
            return "";
        }

        // 如果是老的户号，就直接返回老的户号。
        if (account.matches("SS\\d+")) {
            return account;
        }

        // 过滤掉除数字和加号外的所有字符
        account = account.replaceAll("[^0-9\\+]", "");

        if (BRAZIL_COUNTRY_CODE.equals(code)) {
            if (account.matches(BRAZIL_PHONE_REG1)) {
                // 已经符合巴西电话号码带国家码的格式，直接返回。
                return account;
            } else if (account.matches(BRAZIL_PHONE_REG2)) {
                // +格式的国际号码，转成00+国家码的标准格式。
                return account.replace("+", "00");
            } else if (account.matches(BRAZIL_PHONE_REG3)) {
                // 去掉巴西格式的长途电话前一位0，然后拼上国家码。
                return "00" + code + account.substring(1, account.length());
            } else if (account.matches(BRAZIL_PHONE_REG4_0)) {
                return "00" + code + account;
            } else {
                return "";
            }
        } else if (SPAIN_COUNTRY_CODE.equals(code)) {
            if (account.matches(SPAIN_PHONE_REG1)) {
                // 已经符合西班牙电话号码带国家码的格式，直接返回。
                return account;
            } else if (account.matches(SPAIN_PHONE_REG2)) {
                // +格式的国际号码，转成00+国家码的标准格式。
                return account.replace("+", "00");
            } else if (account.matches(SPAIN_PHONE_REG3)) {
                // 直接拼上国家码。
                return "00" + code + account;
            } else {
                return "";
            }
        } else {
            if (account.startsWith("+")) {
                return account.replaceFirst("\\+", "00");
            } else if (account.startsWith("00")) {
                return account;
            } else {
                if (code.startsWith("+")) {
                    code = code.replaceFirst("\\+", "00");
                } else if (!code.startsWith("00")) {
                    code = "00" + code;
                }

                return code + account;
            }
        }
    }

}
