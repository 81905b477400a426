package app.tag.search.result;

public class TagResultMarker {}
