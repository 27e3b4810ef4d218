/*
 * Empty callback type taken by SearchListPartFactory.createPartition; declares no members.
 */
package com.renrevex.search_module.list.callback

interface ISearchListCallback{
}
