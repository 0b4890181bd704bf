package com.huawei.smarthome.api.scene;

import com.huawei.smarthome.api.device.Callback;

import java.util.List;

/**
 * Scene 服务接口
 *
 */
public interface ISceneService {
    /**
     * 新增场景
     * @param homeId 场景所在家庭id
     * @param scene 创建场景的信息
     * @param callback 服务端返回结果
     */
    void createScene(String homeId, SceneMeta scene, Callback<CreateSceneResult> callback);

    /**
     * 修改场景
     * @param homeId 场景所在家庭id
     * @param scene 场景信息
     * @param callback 服务端返回结果
     */
    void modifyScene(String homeId, SceneMeta scene, Callback<ModifySceneResult> callback);

    /**
     * 删除场景
     * @param homeId 场景所在家庭id
     * @param scene 场景信息
     * @param callback 服务端返回结果
     */
    void deleteScene(String homeId, SceneMeta scene, Callback<DeleteSceneResult> callback);

    /**
     * 执行场景
     * @param homeId 场景所在家庭id
     * @param scene 场景信息
     * @param callback 服务端返回结果
     */
    void executeScene(String homeId, SceneMeta scene, Callback<ExecuteSceneResult> callback);

    /**
     * 查询场景列表
     * @param homeId 场景所在家庭id
     * @param callback 服务端返回结果
     */
    void getSceneList(String homeId, Callback<List<SceneMeta>> callback);
}
