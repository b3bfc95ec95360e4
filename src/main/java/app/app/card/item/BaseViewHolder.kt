/*
 * Base RecyclerView holder that keeps a binding, statistics info and only a weak reference to the
 * hosting activity. Construction reads the Model class from the subclass's generic superclass,
 * then calls initBinding, before any subclass property initializers run; bindModel is left empty
 * for subclasses.
 */
package app.card.item

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import model.CardModel
import app.network.StatisticsActivity
import com.heytap.wearable.market.statistics.StatisticsInfo
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

abstract class BaseViewHolder<Binding : ViewBinding, Model : CardModel>(
    activity: StatisticsActivity,
    @JvmField val statistics: StatisticsInfo,
    val binding: Binding,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        @JvmStatic fun BaseViewHolder<*, *>.getListener() = listenerRef.get()
    }

    val listenerRef = WeakReference(activity)

    val modelClass: Class<Model>
    @JvmField var model: Model? = null


    /**
     * The cast only works when the concrete subclass directly extends this class with concrete
     * type arguments; otherwise construction fails with a cast exception.
     */
    init {
        // 从子类声明的泛型参数中取得 Model 的类型
        @Suppress("UNCHECKED_CAST")
        modelClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<Model>
        initBinding(binding)
    }

    open fun initBinding(binding: Binding) {}

    open fun bindModel(binding: Binding, model: Model?) {}
}
