/*
 * Describes one channel: id, name, subtitle, picture address, a type code kept as text, and a
 * nested type holder. It is Serializable so it can be passed whole. Identity rests on id alone, so
 * two channels with the same id but different names are equal and collide in sets and maps.
 */
package com.ixvovex.mall.bean;

import java.io.Serializable;

/**
 * 话题频道/课堂；type 是数字文本。相等按 id
 */
public class Channel implements Serializable {

    private int id;
    private String name;
    private String subTitle;
    private String channelPic;
    private String type;
    private ChannelType channelType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getChannelPic() {
        return channelPic;
    }

    public void setChannelPic(String channelPic) {
        this.channelPic = channelPic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(ChannelType channelType) {
        this.channelType = channelType;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof rejects null and accepts subclasses, so equals(null) is false and a subclass
        // with the same id counts as equal.
        return o instanceof Channel && (((Channel) o).id == id);
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which matches equals: two channels with id 7 both hash to 7.
        return id;
    }

    /**
     * Holds only the type's name; Serializable so it is written together with the outer channel.
     */
    public static class ChannelType implements Serializable {

        private String typeName;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
