package unnamed

import androidx.room.Dao

/** The widget configs ([ExecEntity]); [PageDaoImpl] is its Room implementation. */
@Dao
abstract class PageDao {

    abstract fun findByCodes(codes: List<String>): List<ExecEntity>

    abstract fun findAllByKey(key: String): List<ExecEntity>

    abstract fun findById(id: Int): ExecEntity?

    abstract fun updateNameById(id: Int, name: String)

    abstract fun findConfigById(id: Int): ExecEntity?

    abstract fun deleteById(id: Int)

    abstract fun findByKey(key: String): ExecEntity?

    abstract fun getAll(): List<ExecEntity>

    abstract fun updateAll(vararg objects: ExecEntity): Int

    abstract fun insert(obj: ExecEntity): Long

    abstract fun findAllByName(name: String): List<ExecEntity>
}
