/*
 * Title and content pair. The one-argument constructor sets only content and leaves title empty.
 */
package co.garrivio.android.model.data

class DummyData() {
    var title:String = ""
    var content:String = ""

    constructor(title: String , content:String) :this(){
        this.title = title
        this.content = content
    }

    constructor(content: String) :this(){
        this.content = content
    }
}
