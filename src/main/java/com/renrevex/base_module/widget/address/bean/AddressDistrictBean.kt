/*
 * District-level address entry that adds nothing to AddressCommonBean.
 */
package com.renrevex.base_module.widget.address.bean

class AddressDistrictBean : AddressCommonBean()
