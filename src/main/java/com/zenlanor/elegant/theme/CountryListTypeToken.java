package com.zenlanor.elegant.theme;

import com.zenlanor.elegant.model.CountryModel;

import java.util.List;

/**
 * Holds the generic list type used to parse the country JSON.
 */
final class CountryListTypeToken extends com.u2bd.u2bc.u2bc.u2bd<List<CountryModel>> {
final ThemeActivity activity;

CountryListTypeToken(ThemeActivity activity) {
    super();
    this.activity = activity;
}
}
