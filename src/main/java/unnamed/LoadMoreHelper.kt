package unnamed

import com.chad.library.adapter.base.module.BaseLoadMoreModule

/** The adapter's load-more module: BRVAH's own, under the name the adapters use. */
typealias LoadMoreHelper = BaseLoadMoreModule
