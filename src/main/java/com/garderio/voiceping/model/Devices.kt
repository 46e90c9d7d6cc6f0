/*
 * Root devices element for XStream. Repeated manufacturer, brand and model children are collected,
 * without wrapper elements, into three lists that start empty.
 */
package com.garderio.voiceping.model

import com.thoughtworks.xstream.annotations.XStreamAlias
import com.thoughtworks.xstream.annotations.XStreamImplicit

@XStreamAlias("devices")
class Devices {

    @field:XStreamImplicit(itemFieldName = "manufacturer")
    val manufacturers: MutableList<Manufacturer> = ArrayList()

    @field:XStreamImplicit(itemFieldName = "brand")
    val brands: MutableList<Brand> = ArrayList()

    @field:XStreamImplicit(itemFieldName = "model")
    val models: MutableList<Model> = ArrayList()
}
