/*
 * Keeps recent search terms as one semicolon-joined string under a single storage key; reading
 * splits it and saving prepends the term.
 */
package com.renrevex.search_module.search.utils

import android.text.TextUtils
import com.renrevex.base_library.utils.storage.StorageManagerUtil

class SearchUtil {
    companion object {
        private const val KEY_HISTORY_MMH = "KEY_HISTORY_MMH"
        /**
         * Returns null when nothing is stored; because each save ends the string with ';',
         * splitting keeps a trailing empty entry, e.g. "b;a;" gives [b, a, ""].
         */
        fun getUserSearchHistory(): List<String>? {
            val string = StorageManagerUtil.getDefault(KEY_HISTORY_MMH, "")
            if (TextUtils.isEmpty(string)) {
                return null
            }
            return string.split(";")
        }

        // History is stored as "newest;older;...;", the given text is moved to the front
        fun saveUserSearchHistory(text: String?) {
            if (text.isNullOrEmpty()) {
                return
            }
            var recentHistory = StorageManagerUtil.getDefault(KEY_HISTORY_MMH, "")
            if (TextUtils.isEmpty(recentHistory)) {
                StorageManagerUtil.putToDiskDefault(
                    KEY_HISTORY_MMH,
                    "$text;"
                )
                return
            }
            // Only one earlier copy is removed: "a;b;c;" with "b" becomes "a;c;". The first entry
            // has no leading ';', so it is matched by prefix instead: "a;b;" with "a" becomes "b;"
            // and is saved as "a;b;".
            if (recentHistory.contains(";$text;")) {
                recentHistory = recentHistory.replace(";$text;", ";")
            } else if (recentHistory.startsWith("$text;")) {
                recentHistory = recentHistory.removePrefix("$text;")
            }
            StorageManagerUtil.putToDiskDefault(
                KEY_HISTORY_MMH,
                "$text;$recentHistory"
            )
        }
    }
}
