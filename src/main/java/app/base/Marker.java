package app.base;

/** 通用标记接口 */
public interface Marker {}
