package com.net.bdstreamztvtwo.data.model;

// The same category_id and category_name as a live category.
public class VodCategory extends LiveCategory {
}
