package com.zenlanor.elegant.model;

import android.text.TextUtils;

/**
 * A country of the server's country list, or the device's own. language and languageCode hold the
 * same language code, region and countryCode the same country code (callers read either name).
 */
public class CountryModel {
    public String name;
    public String icon;
    public String countryCode;
    public String language;
    public String languageCode;
    public String region;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CountryModel)) {
            return false;
        }
        CountryModel other = (CountryModel) o;
        // Only the country and language codes count. Entries with other names or icons but the
        // same codes are equal.
        return TextUtils.equals(countryCode, other.countryCode)
                && TextUtils.equals(languageCode, other.languageCode);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: for example "US" and "en" hash "US_en", and a null code hashes
        // as "null".
        return (countryCode + "_" + languageCode).hashCode();
    }
}
