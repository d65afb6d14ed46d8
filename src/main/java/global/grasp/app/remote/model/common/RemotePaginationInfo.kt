/*
 * Maps the pagination JSON object onto previous, next and current page numbers, page size, page
 * count and item totals, all nullable integers defaulting to zero.
 */
package global.grasp.app.remote.model.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import global.grasp.app.remote.model.RemoteModel

class RemotePaginationInfo(
    @Expose
    @SerializedName("previous_page")
    val previousPage: Int? = 0,
    @Expose
    @SerializedName("next_page")
    val nextPage: Int? = 0,
    @Expose
    @SerializedName("current_page")
    val currentPage: Int? = 0,
    @Expose
    @SerializedName("page_size")
    val pageSize: Int? = 0,
    @Expose
    @SerializedName("pages_count")
    val pagesCount: Int? = 0,
    @Expose
    @SerializedName("items_count")
    val itemsCount: Int? = 0,
    @Expose
    @SerializedName("total_items_count")
    val totalItemsCount: Int? = 0
) : RemoteModel()
