package unnamed;

import androidx.room.Dao;

import com.talratra.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.List;

/** The stored ad materials ({@link MaterialInfo}); {@link MaterialDaoImpl} is its Room implementation. */
@Dao
public interface MaterialDao {
    int countByPlacementId(String placementId);

    List<MaterialInfo> findByPlacementId(String placementId);

    int countByRequestId(String requestId);

    List<MaterialInfo> findByInsertDay(int insertDay);

    void insert(MaterialInfo bean);

    void insertAll(List<MaterialInfo> list);

    List<MaterialInfo> findAll();

    int deleteById(int id);
}
