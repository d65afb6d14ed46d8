package listupdate

typealias BatchingCallback = androidx.recyclerview.widget.BatchingListUpdateCallback
