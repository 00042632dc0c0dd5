/*
 * A Gson type token for List<SubjectInfoModel>. Subclassing TypeToken with concrete arguments lets
 * getType() keep the element type when parsing JSON.
 */
package com.zenlanor.elegant.theme.fragment;

import com.zenlanor.elegant.model.SubjectInfoModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class SubjectListToken extends TypeToken<List<SubjectInfoModel>> {
    final ThemeSubjectListFragment subjectFragment;

    SubjectListToken(ThemeSubjectListFragment fragment) {
        super();
        subjectFragment = fragment;
    }
}
