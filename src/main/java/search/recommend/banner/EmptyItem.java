package search.recommend.banner;

/** Marker type for one of the banner view holder's constructors. */
public class EmptyItem {
}
