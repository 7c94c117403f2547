/*
 * A property delegate that holds a value and lets subclasses veto or react to writes. setValue
 * asks beforeChange with the old and new values, stores the new value only when it returns true,
 * then calls afterChange.
 */
package unnamed

/**
 * beforeChange返回Boolean值来判断值是否进行变化，变化后调用afterChange
 */
abstract class ObservableValue<V>(private var value: V) : PropertyDelegate<Any?, V> {

    override fun getValue(thisRef: Any?, property: PropertyMeta<*>): V {
        return value
    }

    override fun setValue(thisRef: Any?, property: PropertyMeta<*>, newValue: V) {
        val oldValue = value
        if (!beforeChange(property, oldValue, newValue)) return
        value = newValue
        afterChange(property, oldValue, newValue)
    }

    /**
     * 值前置修改事件
     */
    open fun beforeChange(property: PropertyMeta<*>, oldValue: V, newValue: V) = true

    /**
     * 值修改后逻辑
     */
    open fun afterChange(property: PropertyMeta<*>, oldValue: V, newValue: V) = Unit
}
