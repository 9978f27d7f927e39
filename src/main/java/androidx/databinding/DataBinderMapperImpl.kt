package androidx.databinding

import android.view.View

import com.evlelor.coc_bases.R
import com.evlelor.coc_bases.databinding.BaseItemBinding
import com.evlelor.coc_bases.databinding.ImagesItemBinding

/**
 * What the data binding compiler generates for DataBindingUtil: the app's bindings by layout id.
 */
class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.base_item -> BaseItemBinding(view)
            R.layout.images_item -> ImagesItemBinding(view)
            else -> null
        }

    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: Array<View>, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?) = 0

    override fun convertBrIdToString(id: Int): String? = null
}

/** The app declares no binding adapters. */
interface DataBindingComponent
