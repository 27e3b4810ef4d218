/*
 * Callback that asks for a refresh, passing the selected store entry, which may be null.
 */
package com.renrevex.income_module.member.listener

import com.renrevex.uikit_library.widget.dropdown.DropDownBean

interface IMemberManageListener {

    fun refresh(selectStore: DropDownBean?)
}
