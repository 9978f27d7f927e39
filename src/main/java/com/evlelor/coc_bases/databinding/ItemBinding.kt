package com.evlelor.coc_bases.databinding

import android.view.View

import androidx.databinding.ViewDataBinding

/**
 * What the data binding compiler generates for a row layout that has no variables: the views only,
 * with nothing to bind.
 */
abstract class ItemBinding(root: View) : ViewDataBinding(null, root, 0) {
    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings() = false
}
