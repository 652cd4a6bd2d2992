/*
 * Gson-mapped group record with the same fields and getters as Group, plus a Featured object from
 * the featured key. getPicture and getBannerImage complete a relative path with the fixed
 * community base address, while every other getter returns the parsed value as is. Object fields
 * and the boxed verified flag are null when their keys are absent.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

import in.decathlon.allforsport.utils.AppUtils;

public class GroupFeature {
    @SerializedName("description")
    private String description;
    @SerializedName("group")
    private String group;
    @SerializedName("counts")
    private GroupCount groupCount;
    @SerializedName("_id")
    private String id;
    @SerializedName("joinStatus")
    private String joinStatus;
    @SerializedName("name")
    private String name;
    @SerializedName("picture")
    private String picture;
    @SerializedName("privacy")
    private String privacy;
    @SerializedName("role")
    private String role;
    @SerializedName("slug")
    private String slug;
    @SerializedName("summary")
    private String summary;
    @SerializedName("type")
    private String type;
    @SerializedName("updatedAt")
    private String updatedAt;
    @SerializedName("verified")
    private Boolean verified;
    @SerializedName("banner")
    private String bannerImage;
    /**
     * The only field not shared with Group; getFeatured returns it unchanged.
     */
    @SerializedName("featured")
    private Featured featured;

    /**
     * A value for which AppUtils.isNullOrBlank returns false and that starts with http is returned
     * as is; anything else gets the base address prepended. Example: logos/run.png becomes the
     * base address followed by logos/run.png.
     */
    public String getBannerImage() {
        if (!AppUtils.isNullOrBlank(bannerImage) && bannerImage.startsWith("http")) {
            return bannerImage;
        }
        return "https://community.example/" + bannerImage;
    }

    public String getDescription() {
        return description;
    }

    public Featured getFeatured() {
        return featured;
    }

    public String getGroup() {
        return group;
    }

    public GroupCount getGroupCount() {
        return groupCount;
    }

    public String getId() {
        return id;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public String getName() {
        return name;
    }

    /**
     * Applies the same prefix rule to picture, so a picture starting with http, https included, is
     * never prefixed.
     */
    public String getPicture() {
        if (!AppUtils.isNullOrBlank(picture) && picture.startsWith("http")) {
            return picture;
        }
        return "https://community.example/" + picture;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getRole() {
        return role;
    }

    public String getSlug() {
        return slug;
    }

    public String getSummary() {
        return summary;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Boolean getVerified() {
        return verified;
    }
}
