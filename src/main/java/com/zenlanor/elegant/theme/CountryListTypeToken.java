/*
 * Gson type token that captures List<CountryModel>, so ThemeActivity can turn the country array
 * into a typed list.
 */
package com.zenlanor.elegant.theme;

import com.zenlanor.elegant.model.CountryModel;

import java.util.List;

final class CountryListTypeToken extends com.google.gson.reflect.TypeToken<List<CountryModel>> {
final ThemeActivity activity;

CountryListTypeToken(ThemeActivity activity) {
    super();
    this.activity = activity;
}
}
