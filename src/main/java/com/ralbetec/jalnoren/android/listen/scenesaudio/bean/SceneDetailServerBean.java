/*
 * Holds one scene detail response: three lists of child scenes, each scene having a name, an
 * image, an id and a list of topics. ScenesAudioActivity hands MorningCall to its first page,
 * ListenRandom to its second and Sleep to its third. Topics compare and hash by TopicID alone, so
 * two topics with the same id count as equal in lists and hash-based sets, whatever their other
 * fields.
 */
package com.ralbetec.jalnoren.android.listen.scenesaudio.bean;

import androidx.annotation.Nullable;

import com.ralbetec.android.mvp.BaseModel;

import java.util.List;

/**
 * 场景详情页
 */

public class SceneDetailServerBean extends BaseModel
{

    /**
     * Any of the three lists is null until it is set; the getters return them as stored.
     */
    private List<ChildSceneBean> ListenRandom;
    private List<ChildSceneBean> MorningCall;
    private List<ChildSceneBean> Sleep;

    public List<ChildSceneBean> getListenRandom()
    {
        return ListenRandom;
    }

    public void setListenRandom(List<ChildSceneBean> listenRandom)
    {
        ListenRandom = listenRandom;
    }

    public List<ChildSceneBean> getMorningCall()
    {
        return MorningCall;
    }

    public void setMorningCall(List<ChildSceneBean> morningCall)
    {
        MorningCall = morningCall;
    }

    public List<ChildSceneBean> getSleep()
    {
        return Sleep;
    }

    public void setSleep(List<ChildSceneBean> sleep)
    {
        Sleep = sleep;
    }

    public static class ChildSceneBean extends BaseModel
    {

        private String Img;
        private String Name;
        /**
         * The scene id is kept as a string, unlike the int TopicID of its topics.
         */
        private String SceneID;
        private List<TopicListBean> TopicList;

        public String getImg()
        {
            return Img;
        }

        public void setImg(String img)
        {
            Img = img;
        }

        public String getName()
        {
            return Name;
        }

        public void setName(String name)
        {
            Name = name;
        }

        public String getSceneID()
        {
            return SceneID;
        }

        public void setSceneID(String sceneID)
        {
            SceneID = sceneID;
        }

        public List<TopicListBean> getTopicList()
        {
            return TopicList;
        }

        public void setTopicList(List<TopicListBean> topicList)
        {
            TopicList = topicList;
        }

        public static class TopicListBean extends BaseModel
        {

            private String Img;
            private int ImgType;
            private String Info;
            private String Name;
            private int TopicID;

            /**
             * Equality looks only at TopicID, so List.contains or remove matches any topic with
             * the same id; the argument must be a TopicListBean, since it is cast directly.
             */
            @Override
            public boolean equals(@Nullable Object obj)
            {
                return TopicID == ((TopicListBean) obj).getTopicID();
            }

            /**
             * Returns TopicID itself, matching equals, so equal topics always share a hash code.
             */
            @Override
            public int hashCode()
            {
                return TopicID;
            }

            public String getImg()
            {
                return Img;
            }

            public void setImg(String img)
            {
                Img = img;
            }

            public int getImgType()
            {
                return ImgType;
            }

            public void setImgType(int imgType)
            {
                ImgType = imgType;
            }

            public String getInfo()
            {
                return Info;
            }

            public void setInfo(String info)
            {
                Info = info;
            }

            public String getName()
            {
                return Name;
            }

            public void setName(String name)
            {
                Name = name;
            }

            public int getTopicID()
            {
                return TopicID;
            }

            public void setTopicID(int topicID)
            {
                TopicID = topicID;
            }
        }
    }

}
