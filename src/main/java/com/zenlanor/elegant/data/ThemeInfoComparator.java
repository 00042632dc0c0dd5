/*
 * Orders ThemeInfoModel objects by downloadTime, oldest first, returning 0 for equal times.
 * Comparing the longs directly instead of subtracting them keeps large gaps from overflowing an
 * int.
 */
package com.zenlanor.elegant.data;

import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.Comparator;

final class ThemeInfoComparator implements Comparator {

    private final ElegantDataService service;

    ThemeInfoComparator(ElegantDataService service) {
        this.service = service;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        ThemeInfoModel theme = (ThemeInfoModel) obj;
        ThemeInfoModel themeInfo = (ThemeInfoModel) obj1;
        if (theme.downloadTime > themeInfo.downloadTime) {
            return 1;
        }
        return theme.downloadTime < themeInfo.downloadTime ? -1 : 0;
    }
}
