package com.renrevex.base_module.widget.searchbar;

/**
 * 搜索界面
 */
public interface ISearchActivity {

}
