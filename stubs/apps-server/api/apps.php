{"apps":[
{"app":{"id":"1","title":"Candle","desc":"A candle flickering on your home screen.","package":"com.example.candle"}},
{"app":{"id":"2","title":"Aquarium","desc":"Fish swimming behind your icons.","package":"com.example.aquarium"}}
]}
